package SyvoVex;

/**
 * The content type is always form-data. The no-argument constructor leaves the field name and
 * boundary as empty strings.
 */
public class FormDataRequest extends MimePart {

  private String boundary;
  private boolean binary = false;

  /**
   * Create a blank request for the 'form-data' content type.
   */
  public FormDataRequest() {
    this("", "");
  }
  
  /**
   * Create a request with the specified name and boundary.
   */
  public FormDataRequest(String name, String boundary) {
    super();
    setFieldName(name);
    setBoundary(boundary);
    setContentType("form-data");
  }
  
  @Override
  protected String getName() {
    // Always empty for this part type.
    return "";
  }
  
  /**
   * The boundary used to separate the components.
   */
  public String getBoundary() {
    return boundary;
  }
  
  public void setBoundary(String boundary) {
    this.boundary = boundary;
  }
  
  /**
   * Retrieve the current content.
   */
  public String getContent() {
    return getBody();
  }

  public void setData(String data) {
    // The binary flag is computed from the new data, so isBinary reflects the latest setData call.
    this.binary = TextUtils.isBinary(data);
    setBody(data);
    // Clearing parts makes the raw body the only content and drops any earlier child parts.
    this.parts.clear();
  }

  public boolean isBinary() {
    return binary;
  }
  
  /**
   * Default cloning implementation.
   */
  @Override
  public Object clone() throws CloneNotSupportedException {
    return super.clone();
  }

}
