package SyvoVex;

import java.io.File;
import java.io.FilenameFilter;

/**
 * WildcardFileFilter.java
 * Used to cull directory lists
 * Usage: file.list(new WildcardFileFilter(<non-regex expression>));
 */
class WildcardFileFilter implements FilenameFilter {

  /**
   * With the no-argument constructor the expression stays "*".
   */
  private String expression = "*";

  public WildcardFileFilter(){
  }

  public WildcardFileFilter(String expression){
    this.expression = expression;
  }

  /**
   * Only regular files can pass; directories are rejected even when their names match the
   * expression.
   */
  public boolean accept(File dir, String name){
    File file = new File(dir.getAbsolutePath(), name);
    return (file.isFile() && GlobMatcher.matchIgnoreCase(name, expression));
  }

}
