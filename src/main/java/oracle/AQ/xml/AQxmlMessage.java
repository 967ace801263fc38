package oracle.AQ.xml;

import org.w3c.dom.Node;

/**
 * A message: its header and its payload. payload_node is the message_payload element the
 * generator last wrote for it.
 */
public abstract class AQxmlMessage
{
  AQxmlMessageHeader header;
  Node               payload_node;

  public AQxmlMessageHeader getHeader()
  {
    return header;
  }
}
