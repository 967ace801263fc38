package oracle.AQ.xml;

/**
 * The AQXmlReceive request: its consumer options.
 */
public class AQxmlReceiveRequest extends AQxmlClientRequest
{
  AQxmlConsumerOption consumer_opt;

  public AQxmlConsumerOption getConsumerOption()
  {
    return consumer_opt;
  }
}
