package oracle.AQ.xml;

/**
 * The register options of a register request: the destination, the consumer name, if any, and
 * the url to notify, which is mandatory.
 */
public class AQxmlRegisterOption
{
  String destination;
  String consumer_name;
  String url;

  public String getCompleteDestName()
  {
    return destination;
  }

  public String getConsumerName()
  {
    return consumer_name;
  }

  public String getUrl()
  {
    return url;
  }
}
