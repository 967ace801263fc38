package oracle.AQ.xml;

import org.w3c.dom.Node;

/**
 * A message whose payload is an object type in XML: a body string, or a body node, which may be
 * an _AQ_ADT_BODY element that wraps the body.
 */
public class AQxmlAdtMessage extends AQxmlMessage
{
  String body;
  Node   body_node;

  public String getBody()
  {
    return body;
  }

  public Node getBodyNode()
  {
    return body_node;
  }

  void setBodyNode(Node body_node)
  {
    this.body_node = body_node;
  }
}
