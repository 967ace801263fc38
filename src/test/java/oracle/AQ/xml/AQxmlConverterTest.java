/*
 * Checks that the SOAP and IDAP converters read requests out of a parsed envelope and write them
 * back. read wraps a request body in an Envelope that carries the converter's namespace, with
 * indentation, a comment and a Header before Body, so the tests see that none of those yields a
 * request. everything builds eight requests whose publish request holds one message of each
 * payload kind. The round-trip test writes them, parses the text, reads it back and expects the
 * same text again. The last test expects the error codes for a response element in a request body
 * and for a request with no destination.
 */
package oracle.AQ.xml;

import static oracle.AQ.xml.AQxmlTestUtil.ACCESS;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.StringReader;
import java.util.Calendar;

import oracle.xml.parser.v2.DOMParser;
import oracle.xml.parser.v2.XMLDocument;

import org.junit.jupiter.api.Test;

class AQxmlConverterTest
{
  /**
   * Parses the text from a reader and returns the whole document, which generateAQxmlDocument
   * takes, rather than its root element.
   */
  static XMLDocument parse(String xml) throws Exception
  {
    DOMParser parser = new DOMParser();
    parser.parse(new StringReader(xml));
    return parser.getDocument();
  }

  /**
   * Each element is indented, and a comment and a Header with one child come before Body. So when
   * the body of readIndentedEnvelopes yields exactly two documents, the whitespace text, the
   * comment and the Header gave no document of their own.
   */
  static AQxmlDocument[] read(AQxmlGenConverter conv, String body) throws Exception
  {
    return conv.generateAQxmlDocument(parse("<?xml version=\"1.0\"?>\n<Envelope xmlns=\""
      + conv.getNamespace() + "\">\n  <!-- a comment -->\n  <Header>\n    <auth>x</auth>\n"
      + "  </Header>\n  <Body>\n"
      + body + "\n  </Body>\n</Envelope>\n"));
  }

  static Calendar time()
  {
    Calendar cal = Calendar.getInstance();
    // clear zeroes every field, the milliseconds too, before set fills year to second. Without it
    // the current milliseconds would stay, and the Date would not equal one read from a timestamp
    // written to the second.
    cal.clear();
    cal.set(2026, Calendar.DECEMBER, 18, 13, 5, 9);
    return cal;
  }

  @Test
  void readIndentedEnvelopes() throws Exception
  {
    AQxmlDocument[] docs = read(new AQxmlSoapConverter(),
        "    <AQXmlSend" + ACCESS + ">\n"
      + "      <producer_options>\n"
      + "        <destination>AQ.ORDERS</destination>\n"
      + "        <visibility>IMMEDIATE</visibility>\n"
      + "      </producer_options>\n"
      + "      <message_set>\n"
      + "        <message_count>2</message_count>\n"
      + "        <message>\n"
      + "          <message_number>1</message_number>\n"
      + "          <message_header>\n"
      + "            <correlation>C1</correlation>\n"
      + "            <priority>2</priority>\n"
      + "            <recipient_list>\n"
      + "              <recipient><agent_name>R1</agent_name></recipient>\n"
      + "            </recipient_list>\n"
      + "          </message_header>\n"
      + "          <message_payload>\n"
      + "            <ORDER><ID>7</ID></ORDER>\n"
      + "          </message_payload>\n"
      + "        </message>\n"
      + "        <message>\n"
      + "          <message_number>2</message_number>\n"
      + "          <message_header/>\n"
      + "          <message_payload>\n"
      + "            <jms_text_message>\n"
      + "              <oracle_jms_properties>\n"
      + "                <type>T</type>\n"
      + "                <recv_timestamp>12/18/2026 13:05:09</recv_timestamp>\n"
      + "              </oracle_jms_properties>\n"
      + "              <user_properties>\n"
      + "                <property><name>n</name><int_value>5</int_value></property>\n"
      + "              </user_properties>\n"
      + "              <text_data>hello</text_data>\n"
      + "            </jms_text_message>\n"
      + "          </message_payload>\n"
      + "        </message>\n"
      + "      </message_set>\n"
      + "      <AQXmlCommit/>\n"
      + "    </AQXmlSend>\n"
      + "    <AQXmlReceive" + ACCESS + ">\n"
      + "      <consumer_options>\n"
      + "        <destination>AQ.ORDERS</destination>\n"
      + "        <wait_time>10</wait_time>\n"
      + "        <selector><correlation>C1</correlation></selector>\n"
      + "        <batch_size>1</batch_size>\n"
      + "        <dequeue_mode>BROWSE</dequeue_mode>\n"
      + "        <navigation_mode>FIRST_MESSAGE</navigation_mode>\n"
      + "      </consumer_options>\n"
      + "    </AQXmlReceive>");
    // Two requests come back; the Header and the comment add none.
    assertEquals(2, docs.length);
    AQxmlSendRequest send = (AQxmlSendRequest)docs[0];
    assertEquals("AQ.ORDERS", send.prod_opt.destination);
    // The IMMEDIATE text is read as visibility 1, and the empty AQXmlCommit child inside the send
    // sets auto_commit.
    assertEquals(1, send.prod_opt.visibility);
    assertTrue(send.auto_commit);
    AQxmlAdtMessage adt = (AQxmlAdtMessage)send.xml_msg_set.get(0);
    // body_node is the ORDER element alone, so the indentation around it inside message_payload is
    // not part of the expected text.
    assertEquals("<ORDER><ID>7</ID></ORDER>", AQxmlTestUtil.text(adt.body_node));
    assertEquals("C1", adt.header.correlation_id);
    assertEquals(2, adt.header.priority);
    assertEquals("R1", adt.header.recipient_list[0].name);
    AQxmlJmsTextMessage text = (AQxmlJmsTextMessage)send.xml_msg_set.get(1);
    assertEquals("hello", text.text);
    assertEquals("T", text.property_list.message_type);
    // The recv_timestamp text, month first, is read in the default time zone to the same Date that
    // time() builds with Calendar.getInstance.
    assertEquals(time().getTime(), text.property_list.recv_time);
    // An int_value property comes back as an Integer keyed by its name.
    assertEquals(Integer.valueOf(5), text.property_list.user_properties.get("n"));
    AQxmlConsumerOption opt = ((AQxmlReceiveRequest)docs[1]).consumer_opt;
    assertEquals("AQ.ORDERS", opt.destination);
    assertEquals(10, opt.wait_time);
    assertEquals("C1", opt.correlation);
    assertEquals(1, opt.batch_size);
    // visibility is absent in the receive, so it keeps its default 2. BROWSE and FIRST_MESSAGE are
    // both read as 1, and the correlation selector fills the correlation field.
    assertEquals(2, opt.visibility);
    assertEquals(1, opt.dequeue_mode);
    assertEquals(1, opt.navigation_mode);
    // This receive has no AQXmlCommit child, so auto_commit is not set.
    assertFalse(((AQxmlReceiveRequest)docs[1]).auto_commit);

    // The IDAP namespace takes the same request forms; notify_url is read into url, and source_qid
    // is parsed to the int qid.
    docs = read(new AQxmlIdapConverter(),
        "    <AQXmlRegister" + ACCESS + ">\n"
      + "      <register_options>\n"
      + "        <destination>AQ.T1</destination>\n"
      + "        <notify_url>mailto:a@b.c</notify_url>\n"
      + "      </register_options>\n"
      + "    </AQXmlRegister>\n"
      + "    <AQXmlSequenceNumber" + ACCESS + ">\n"
      + "      <destination>AQ.Q1</destination>\n"
      + "      <source_qid>42</source_qid>\n"
      + "    </AQXmlSequenceNumber>");
    assertEquals("mailto:a@b.c", ((AQxmlRegisterRequest)docs[0]).register_opt.url);
    assertEquals(42, ((AQxmlSequenceNumRequest)docs[1]).qid);
  }

  /**
   * Starts from the eight requests of AQxmlRequestTest and adds one message of each payload kind
   * (ADT, text, bytes, object and map) to the publish request at index 1. It then puts a receive
   * with non-default options at index 2, so one round trip also covers message headers, property
   * lists, each boxed user property type and the mode names.
   */
  static AQxmlDocument[] everything()
  {
    AQxmlDocument[] docs = AQxmlRequestTest.requests();
    AQxmlAdtMessage adt = new AQxmlAdtMessage();
    adt.body = "<ORDER><ID>1</ID></ORDER>";
    AQxmlMessagePropertyList props = new AQxmlMessagePropertyList();
    props.message_type = "T";
    props.reply_to = AQxmlMessageTest.agent("R", "AQ.RQ", 1);
    props.user_id = "U";
    props.app_id = "A";
    props.group_id = "G";
    props.group_seq = 3;
    props.recv_time = time().getTime();
    // One user property for each boxed type, named p0 to p6 by index.
    Object[] values = {"v", Integer.valueOf(1), Long.valueOf(2), Double.valueOf(3.5),
                       Boolean.TRUE, Float.valueOf(4.5f), Short.valueOf((short)6)};
    for (int i = 0; i < values.length; i++)
      props.user_properties.put("p" + i, values[i]);
    AQxmlJmsTextMessage text = new AQxmlJmsTextMessage();
    text.text = "hi";
    text.property_list = props;
    AQxmlJmsBytesMessage bytes = new AQxmlJmsBytesMessage();
    bytes.bytes = new byte[] {0, (byte)0xFE};
    AQxmlJmsObjectMessage object = new AQxmlJmsObjectMessage();
    object.object = Integer.valueOf(7);
    AQxmlJmsMapMessage map = new AQxmlJmsMapMessage();
    map.mapItemHash.putAll(props.user_properties);
    // The map holds the property values and, besides them, a Byte.
    map.mapItemHash.put("b", Byte.valueOf((byte)8));
    AQxmlMessage[] messages = {adt, text, bytes, object, map};
    for (int i = 0; i < messages.length; i++)
    {
      messages[i].header = AQxmlRequestTest.header();
      ((AQxmlPublishRequest)docs[1]).xml_msg_set.add(messages[i]);
    }
    // These fields are set only after the loop, since the loop gives every message a new header
    // and would drop them.
    adt.header.message_id = "M1";
    adt.header.correlation_id = "C1";
    adt.header.sender_id = AQxmlMessageTest.agent("S", "AQ.SQ", 0);
    adt.header.recipient_list = new AQxmlAgent[] {AQxmlMessageTest.agent("R1", null, 1)};
    adt.header.exception_queue = "AQ.EXQ";
    AQxmlConsumerOption opt = new AQxmlConsumerOption();
    opt.consumer_name = "SUB";
    opt.wait_time = 10;
    opt.message_id = new byte[] {0x0F, 0x10};
    opt.visibility = 1;
    // AQxmlRequestTest expects 5 and 2 to be written as GET_SIGNATURE and NEXT_TRANSACTION, so the
    // round trip reads those names back.
    opt.dequeue_mode = 5;
    opt.navigation_mode = 2;
    opt.transformation = "AQ.XF";
    // receive sets destination and batch_size on opt before wrapping it.
    docs[2] = AQxmlRequestTest.receive(opt);
    return docs;
  }

  @Test
  void generatingWhatWasReadGivesTheSameXml() throws Exception
  {
    // For each converter this writes everything, parses the text, reads it and writes the result
    // again. The two texts are compared, not the objects, so equal text shows that each field
    // written is read back into a field that is written the same way; fields neither side writes
    // are not checked.
    for (AQxmlGenConverter conv : new AQxmlGenConverter[] {new AQxmlSoapConverter(),
                                                           new AQxmlIdapConverter()})
    {
      XMLDocument doc = new XMLDocument();
      conv.generateDOMDocument(doc, everything());
      String xml = AQxmlTestUtil.text(doc);
      AQxmlDocument[] docs = conv.generateAQxmlDocument(parse(xml));
      // All eight requests come back from the written text.
      assertEquals(8, docs.length);
      doc = new XMLDocument();
      conv.generateDOMDocument(doc, docs);
      assertEquals(xml, AQxmlTestUtil.text(doc));
    }
  }

  @Test
  void unknownElementAndMissingValue() throws Exception
  {
    // An AQXmlSendResponse element in a request body is refused with 422, and the message ends
    // with that element's name.
    AQxmlException ex = assertThrows(AQxmlException.class,
      () -> read(new AQxmlSoapConverter(), "<AQXmlSendResponse" + ACCESS + "/>"));
    assertEquals(422, ex.getErrorCode());
    assertTrue(ex.getMessage().endsWith("AQXmlSendResponse"));
    // A type-info request with only an AQXmlCommit child gives 441, and the message ends with the
    // absent element's name.
    ex = assertThrows(AQxmlException.class, () -> read(new AQxmlIdapConverter(),
      "<AQXmlQueueTypeInfo" + ACCESS + "><AQXmlCommit/></AQXmlQueueTypeInfo>"));
    assertEquals(441, ex.getErrorCode());
    assertTrue(ex.getMessage().endsWith("destination"));
  }
}
