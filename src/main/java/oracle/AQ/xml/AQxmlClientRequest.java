package oracle.AQ.xml;

/**
 * A request from a client. tag_name is the name of its element, set by the generator; with
 * auto_commit the request element ends with an AQXmlCommit element.
 */
public abstract class AQxmlClientRequest extends AQxmlDocument
{
  String  tag_name;
  boolean auto_commit;

  void setTagName(String tag_name)
  {
    this.tag_name = tag_name;
  }

  public boolean getAutoCommit()
  {
    return auto_commit;
  }
}
