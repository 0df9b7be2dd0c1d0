/*
 * Implements a read operation that loads an item from the file named by the file input, decoding
 * it as UTF-8 and passing the text to an ItemReader built from the request context.
 */
package SyvoVex;

import java.io.File;
import java.io.FileInputStream;
import java.io.InputStreamReader;

/**
 * Implementation of the rsb:read operation used to read the contents of a file.
 */
public class ReadItemFileOperation implements ConnectorInfo {

  public String getDescription() {
    return "<rsb:info desc=\'Reads an rsb item from a file.\'>" +
           "<ns prefix=\'rsb\' name=\'http://www.vendor.example/ns?RsbOps/v2/\'/>" +
           "<input name=file desc=\'The path of the file from which to read the item.\' required=\'true\'/>" +
           "<input name=format desc=\'The format of the file.\' values=\'XML,JSON,RSS,ATOM,VCARD\' def=\'XML\'/>" +
           "<input name=cardpropertyonly desc=\'Indicates whether to output vCard pre-defined properties only.\' def=\'false\'/>" +
           "<input name=params:* desc=\'Specifies parameters for a vCard properties. For example, params:tel@type=WORK.\' />" +
           "<output name=* desc=\'The output varies depends on the file.\'/>" +
           "</rsb:info>";
  }

  public void execute(RequestContext context) throws FunctionException {
    String filename = context.getInput("file");
    if (filename == null || filename.equals(""))
      throw new FunctionException("rsb:read", "The file name cannot be null.");

    File file = new File(filename);
    // A missing file gets its own message; any other problem while opening or reading falls into
    // the generic failure below.
    if (!file.exists()) {
      throw new FunctionException("rsb:read", "Unable to find the file specified.");
    }

    ItemReader itemReader = ItemReader.create(context);

    FileInputStream fis = null;
    InputStreamReader isr = null;
    try {
      fis = new FileInputStream(filename);
      isr = new InputStreamReader(fis, "UTF-8");
      itemReader.read(isr);
    } catch(Exception e) {
      throw new FunctionException("rsb:read", "Unable to open the file.");
    } finally {
      // The reader is closed before the stream under it, and errors while closing are ignored so
      // they cannot replace the outcome of the read.
      try {
        if (isr != null) isr.close();
        if (fis != null) fis.close();
      } catch (Exception e) {}
    }
  }

}
