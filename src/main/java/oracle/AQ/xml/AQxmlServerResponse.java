package oracle.AQ.xml;

/**
 * A response from the server. tag_name is the name of its element, set by the generator; every
 * response carries a status response.
 */
public abstract class AQxmlServerResponse extends AQxmlDocument
{
  String              tag_name;
  AQxmlStatusResponse status_response;

  void setTagName(String tag_name)
  {
    this.tag_name = tag_name;
  }

  public AQxmlStatusResponse getStatusResponse()
  {
    return status_response;
  }
}
