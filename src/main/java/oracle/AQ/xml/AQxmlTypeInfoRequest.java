package oracle.AQ.xml;

/**
 * The AQXmlQueueTypeInfo request: the queue whose type is asked for.
 */
public class AQxmlTypeInfoRequest extends AQxmlClientRequest
{
  String queue;

  public String getQueue()
  {
    return queue;
  }
}
