/*
 * Stand-in for the outside XML parser's text node, written for this library only: a Xerces text
 * node that XMLDocument.createTextNode makes.
 */
package oracle.xml.parser.v2;

import org.apache.xerces.dom.CoreDocumentImpl;
import org.apache.xerces.dom.TextImpl;

public class XMLText extends TextImpl implements XMLNode
{
  XMLText(CoreDocumentImpl doc, String data)
  {
    super(doc, data);
  }
}
