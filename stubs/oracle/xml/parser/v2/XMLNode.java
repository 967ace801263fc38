/*
 * Stand-in for the outside XML parser's node type, written for this library only: a DOM node
 * that the stand-in document makes (XMLElement, XMLText).
 */
package oracle.xml.parser.v2;

import org.w3c.dom.Node;

public interface XMLNode extends Node
{
}
