package oracle.AQ.xml;

import org.w3c.dom.Element;
import org.w3c.dom.Node;

/**
 * A JMS message. It is written in the aqxml format from its property list and payload, or, when
 * jms_message holds an oracle.jms message, in the JMS format from that message.
 * jms_payload_node is the jms_<type>_message element the generator last wrote for it.
 */
public abstract class AQxmlJmsMessage extends AQxmlMessage
{
  AQxmlMessagePropertyList property_list;
  Object                   jms_message;
  Node                     jms_payload_node;

  public AQxmlMessagePropertyList getPropertyList()
  {
    return property_list;
  }

  public Object getJmsMessage()
  {
    return jms_message;
  }

  void setJmsPayloadNode(Element jms_payload_node)
  {
    this.jms_payload_node = jms_payload_node;
  }

  Node getJmsPayloadNode()
  {
    return jms_payload_node;
  }
}
