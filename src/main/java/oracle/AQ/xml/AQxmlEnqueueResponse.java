package oracle.AQ.xml;

import java.util.Vector;

/**
 * The response to an enqueue request: the destination and the ids of the enqueued messages, a
 * Vector of String.
 */
public abstract class AQxmlEnqueueResponse extends AQxmlServerResponse
{
  String destination;
  Vector msg_idVector = new Vector();

  public String getDestination()
  {
    return destination;
  }

  public String getMessageId(int i)
  {
    return (String)msg_idVector.elementAt(i);
  }
}
