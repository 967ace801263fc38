package oracle.AQ.xml;

import java.util.Vector;

/**
 * The AQXmlReceiveResponse: the destination and the received messages, a Vector of AQxmlMessage.
 */
public class AQxmlReceiveResponse extends AQxmlServerResponse
{
  String destination;
  Vector msgVector = new Vector();

  public String getDestination()
  {
    return destination;
  }

  public AQxmlMessage getMessage(int i)
  {
    return (AQxmlMessage)msgVector.elementAt(i);
  }
}
