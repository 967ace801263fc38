/*
 * Checks how each payload kind and the message header are written. payload gives a message a
 * default header, places it alone in a successful receive response and writes that. It then
 * returns the text of the children of the payload_node that the write leaves on the message. The
 * expected text shows ADT bodies given as text or as a node, and a node named _AQ_ADT_BODY written
 * by its child. It also shows bytes and serialized objects as upper-case hex, and map items and
 * user properties as typed value elements, with error codes expected for bodies and values that
 * cannot be written.
 */
package oracle.AQ.xml;

import static oracle.AQ.xml.AQxmlTestUtil.body;
import static oracle.AQ.xml.AQxmlTestUtil.children;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.io.StringReader;
import java.util.Calendar;
import java.util.HexFormat;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.junit.jupiter.api.Test;
import org.w3c.dom.Element;

class AQxmlMessageTest
{
  // the text of the message_payload written for the message
  static String payload(AQxmlMessage msg) throws AQxmlException
  {
    // Each call replaces the header with a default one. Header fields must therefore be set after
    // payload is called, as headerAndPropertyList does before it writes the response itself.
    msg.header = AQxmlRequestTest.header();
    AQxmlReceiveResponse receive = new AQxmlReceiveResponse();
    receive.status_response = AQxmlResponseTest.status(0, 0, null);
    receive.msgVector.add(msg);
    body(new AQxmlSoapConverter(), receive);
    // The write is expected to have set payload_node.
    return children(msg.payload_node);
  }

  static AQxmlAgent agent(String name, String address, int protocol)
  {
    AQxmlAgent agent = new AQxmlAgent();
    agent.name = name;
    agent.address = address;
    agent.protocol = protocol;
    return agent;
  }

  /**
   * Returns the root element, not the document, because it is placed directly in body_node.
   */
  static Element parse(String xml) throws Exception
  {
    DOMParser parser = new DOMParser();
    parser.parse(new StringReader(xml));
    return parser.getDocument().getDocumentElement();
  }

  @Test
  void adtBodies() throws Exception
  {
    AQxmlAdtMessage adt = new AQxmlAdtMessage();
    // The newline between the elements is expected to be gone from the written payload.
    adt.body = "<ORDER><ID>1</ID>\n</ORDER>";
    assertEquals("<ORDER><ID>1</ID></ORDER>", payload(adt));
    // After a write the body node exists, and writing the same message again gives the same text.
    assertNotNull(adt.getBodyNode());
    assertEquals("<ORDER><ID>1</ID></ORDER>", payload(adt));
    AQxmlAdtMessage node = new AQxmlAdtMessage();
    node.body_node = parse("<ITEM a=\"1\">x</ITEM>");
    assertEquals("<ITEM a=\"1\">x</ITEM>", payload(node));
    // A body node named _AQ_ADT_BODY is written as its child, without the wrapper.
    node.body_node = parse("<_AQ_ADT_BODY><PERSON><NAME>Ann</NAME></PERSON></_AQ_ADT_BODY>");
    assertEquals("<PERSON><NAME>Ann</NAME></PERSON>", payload(node));
    // An _AQ_ADT_BODY with no child is refused with 401.
    node.body_node = new XMLDocument().createElement("_AQ_ADT_BODY");
    assertEquals(401, assertThrows(AQxmlException.class, () -> payload(node)).getErrorCode());
    AQxmlAdtMessage bad = new AQxmlAdtMessage();
    // ID is never closed, so the text is not well-formed XML and 404 is expected.
    bad.body = "<ORDER><ID>1</ORDER>";
    assertEquals(404, assertThrows(AQxmlException.class, () -> payload(bad)).getErrorCode());
  }

  @Test
  void bytesObjectAndMapPayloads() throws Exception
  {
    AQxmlJmsBytesMessage bytes = new AQxmlJmsBytesMessage();
    // Two upper-case hex digits per byte: 0x0A and 0xBC give 0ABC.
    bytes.bytes = new byte[] {0x0A, (byte)0xBC};
    assertEquals("<jms_bytes_message><bytes_data>0ABC</bytes_data></jms_bytes_message>",
                 payload(bytes));
    AQxmlJmsObjectMessage object = new AQxmlJmsObjectMessage();
    object.object = Integer.valueOf(7);
    String text = payload(object);
    // Strips every tag to keep only the hex, checks that it is upper case, then decodes and
    // deserializes it back to the Integer.
    String hex = text.replaceAll("<[^>]*>", "");
    assertEquals(hex.toUpperCase(), hex);
    assertEquals(Integer.valueOf(7), new ObjectInputStream(
      new ByteArrayInputStream(HexFormat.of().parseHex(hex))).readObject());
    AQxmlJmsMapMessage map = new AQxmlJmsMapMessage();
    map.mapItemHash.put("s", "v");
    map.mapItemHash.put("i", Integer.valueOf(1));
    map.mapItemHash.put("b", Byte.valueOf((byte)2));
    map.mapItemHash.put("d", Double.valueOf(3.5));
    text = payload(map);
    // Items are checked one by one with contains, since the test fixes no order among them.
    assertTrue(text.startsWith("<jms_map_message><map_data><item>"));
    assertTrue(text.contains("<item><name>s</name><string_value>v</string_value></item>"));
    assertTrue(text.contains("<item><name>i</name><int_value>1</int_value></item>"));
    assertTrue(text.contains("<item><name>b</name><byte_value>2</byte_value></item>"));
    assertTrue(text.contains("<item><name>d</name><double_value>3.5</double_value></item>"));
    // Adding a Character makes the map write fail with 423.
    map.mapItemHash.put("c", Character.valueOf('c'));
    assertEquals(423, assertThrows(AQxmlException.class, () -> payload(map)).getErrorCode());
  }

  @Test
  void headerAndPropertyList() throws Exception
  {
    AQxmlJmsTextMessage msg = new AQxmlJmsTextMessage();
    msg.text = "hello";
    AQxmlMessagePropertyList props = new AQxmlMessagePropertyList();
    props.message_type = "T";
    props.reply_to = agent("R", "AQ.RQ", 1);
    props.user_id = "U";
    props.app_id = "A";
    props.group_id = "G";
    props.group_seq = 3;
    Calendar cal = Calendar.getInstance();
    cal.clear();
    cal.set(2026, Calendar.DECEMBER, 18, 13, 5, 9);
    props.recv_time = cal.getTime();
    props.user_properties.put("n", Integer.valueOf(5));
    props.user_properties.put("f", Boolean.TRUE);
    msg.property_list = props;
    String text = payload(msg);
    // The property list is expected in this order: type, reply_to, userid, appid, groupid,
    // group_sequence, recv_timestamp. The time is written in local time, month first, to the
    // second.
    assertTrue(text.startsWith("<jms_text_message><oracle_jms_properties><type>T</type><reply_to>"
      + "<agent_name>R</agent_name><address>AQ.RQ</address><protocol>1</protocol></reply_to>"
      + "<userid>U</userid><appid>A</appid><groupid>G</groupid><group_sequence>3"
      + "</group_sequence><recv_timestamp>12/18/2026 13:05:09</recv_timestamp>"
      + "</oracle_jms_properties><user_properties><property>"), text);
    assertTrue(text.contains("<property><name>n</name><int_value>5</int_value></property>"));
    assertTrue(text.contains("<property><name>f</name><boolean_value>true</boolean_value>"));
    assertTrue(text.endsWith("</user_properties><text_data>hello</text_data></jms_text_message>"));
    // These are set after payload, whose call replaced the header with a default one.
    msg.header.message_id = "M1";
    msg.header.correlation_id = "C1";
    msg.header.delay = 1;
    msg.header.expiration = 60;
    msg.header.priority = 2;
    msg.header.delivery_count = 3;
    // A null address and protocol 0 leave only agent_name in sender_id. An agent with every field
    // empty is expected as an empty recipient element.
    msg.header.sender_id = agent("S", null, 0);
    msg.header.recipient_list = new AQxmlAgent[] {agent("R1", "AQ.Q2", 1), agent(null, null, 0)};
    msg.header.state = 1;
    msg.header.exception_queue = "AQ.EXQ";
    AQxmlReceiveResponse receive = new AQxmlReceiveResponse();
    receive.status_response = AQxmlResponseTest.status(0, 0, null);
    receive.msgVector.add(msg);
    // This time the IDAP converter writes the response, with the header elements in the order
    // shown.
    assertTrue(body(new AQxmlIdapConverter(), receive).contains("<message_header><message_id>M1"
      + "</message_id><correlation>C1</correlation><delay>1</delay><expiration>60</expiration>"
      + "<priority>2</priority><delivery_count>3</delivery_count><sender_id><agent_name>S"
      + "</agent_name></sender_id><recipient_list><recipient><agent_name>R1</agent_name>"
      + "<address>AQ.Q2</address><protocol>1</protocol></recipient><recipient/>"
      + "</recipient_list><message_state>1</message_state><exception_queue>AQ.EXQ"
      + "</exception_queue></message_header>"));
    // A Character user property makes the text message write fail with 401.
    props.user_properties.put("c", Character.valueOf('c'));
    assertEquals(401, assertThrows(AQxmlException.class, () -> payload(msg)).getErrorCode());
  }
}
