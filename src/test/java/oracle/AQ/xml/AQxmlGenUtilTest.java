/*
 * Checks how a receive response is written when each of its messages carries a JMS message instead
 * of its own fields. holder puts the JMS message in place. The single test fills a text message, a
 * bytes message, an object message and two map messages, then expects the header, signature, JMS
 * property list, user properties and data written from them. The expected text shows times written
 * in local time to the second, expiration as the difference from the timestamp, and bytes as
 * upper-case hex.
 */
package oracle.AQ.xml;

import static oracle.AQ.xml.AQxmlTestUtil.body;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.ByteArrayInputStream;
import java.io.ObjectInputStream;
import java.util.Calendar;
import java.util.HexFormat;

import oracle.jms.AQjmsAgent;
import oracle.jms.AQjmsBytesMessage;
import oracle.jms.AQjmsMapMessage;
import oracle.jms.AQjmsObjectMessage;
import oracle.jms.AQjmsSignature;
import oracle.jms.AQjmsTextMessage;

import org.junit.jupiter.api.Test;

class AQxmlGenUtilTest
{
  /**
   * Only jms_message is set, so the message's own payload and property fields stay empty and the
   * written data comes from the JMS message.
   */
  static AQxmlJmsMessage holder(AQxmlJmsMessage msg, Object jms_message)
  {
    msg.jms_message = jms_message;
    return msg;
  }

  @Test
  void jmsFormatMessages() throws Exception
  {
    // clear drops the milliseconds, so sent has none and the timestamps written to the second
    // match the expected text.
    Calendar cal = Calendar.getInstance();
    cal.clear();
    cal.set(2026, Calendar.DECEMBER, 18, 13, 5, 9);
    long sent = cal.getTimeInMillis();
    AQjmsTextMessage text = new AQjmsTextMessage();
    text.setJMSMessageID("ID:ABC");
    text.setJMSCorrelationID("C");
    text.setJMSTimestamp(sent);
    // Expiration is an absolute time, one minute after sent; the header is expected to carry
    // 60000, the difference from the timestamp.
    text.setJMSExpiration(sent + 60000);
    text.setJMSPriority(4);
    text.setObjectProperty("JMS_OracleDelay", Integer.valueOf(0));
    text.setObjectProperty("JMSXState", Integer.valueOf(0));
    text.setSenderID(new AQjmsAgent("S", "AQ.Q", 0));
    text.setObjectProperty("JMS_OracleExcpQ", "AQ.EXQ");
    // The digest value and the signature value, bytes {1, 2} and {10, 11}, are expected as 0102
    // and 0A0B.
    text.setSignature(new AQjmsSignature("c14n", "rsa", "sha1", new byte[] {1, 2},
                                         new byte[] {10, 11}));
    text.setJMSType("T");
    text.setJMSReplyTo(new AQjmsAgent("R", "AQ.RQ", 1));
    text.setObjectProperty("JMSXUserID", "U");
    text.setObjectProperty("JMSXAppID", "A");
    text.setObjectProperty("JMSXGroupID", "G");
    text.setObjectProperty("JMSXGroupSeq", Integer.valueOf(2));
    // This is one hour after sent, so recv_timestamp is expected one hour after timestamp.
    text.setObjectProperty("JMSXRecvTimestamp", Long.valueOf(sent + 3600000));
    // u is the only entry expected under user_properties. The JMSX and JMS_Oracle properties set
    // above appear instead as header or property-list elements such as delay, message_state,
    // exception_queue and userid.
    text.setObjectProperty("u", "v");
    text.setText("hi");
    AQjmsBytesMessage bytes = new AQjmsBytesMessage();
    // The two writes append, so the two bytes are written as 01F2.
    bytes.writeBytes(new byte[] {1});
    bytes.writeBytes(new byte[] {(byte)0xF2});
    AQjmsObjectMessage object = new AQjmsObjectMessage();
    object.setObject("x");
    AQjmsMapMessage map = new AQjmsMapMessage();
    map.setObject("k", Long.valueOf(9));
    AQjmsMapMessage other = new AQjmsMapMessage();
    other.setObject("b", new byte[] {1, 2});
    other.setObject("c", Character.valueOf('x'));
    // The null value is expected as an empty string_value, the byte array as a hex bytes_value and
    // the Character as a char_value.
    other.setObject("n", null);
    AQxmlReceiveResponse receive = new AQxmlReceiveResponse();
    receive.status_response = AQxmlResponseTest.status(0, 0, null);
    receive.msgVector.add(holder(new AQxmlJmsTextMessage(), text));
    receive.msgVector.add(holder(new AQxmlJmsBytesMessage(), bytes));
    receive.msgVector.add(holder(new AQxmlJmsObjectMessage(), object));
    receive.msgVector.add(holder(new AQxmlJmsMapMessage(), map));
    receive.msgVector.add(holder(new AQxmlJmsMapMessage(), other));
    String xml = body(new AQxmlSoapConverter(), receive);
    assertTrue(xml.contains("<message><message_number>1</message_number><message_header>"
      + "<message_id>ABC</message_id><correlation>C</correlation><expiration>60000</expiration>"
      + "<delay>0</delay><priority>4</priority><message_state>0</message_state><sender_id>"
      + "<agent_name>S</agent_name><address>AQ.Q</address></sender_id><exception_queue>AQ.EXQ"
      + "</exception_queue></message_header><SIGNATURE><SIGNEDINFO><CANONICALIZATIONMETHOD "
      + "algorithm=\"c14n\"/><SIGNATUREMETHOD algorithm=\"rsa\"/><REFERENCE><DIGESTMETHOD "
      + "algorithm=\"sha1\"/><DIGESTVALUE>0102</DIGESTVALUE></REFERENCE></SIGNEDINFO>"
      + "<SIGNATUREVALUE>0A0B</SIGNATUREVALUE></SIGNATURE><message_payload><jms_text_message>"
      + "<oracle_jms_properties><type>T</type><reply_to><agent_name>R</agent_name><address>"
      + "AQ.RQ</address><protocol>1</protocol></reply_to><userid>U</userid><appid>A</appid>"
      + "<groupid>G</groupid><group_sequence>2</group_sequence><timestamp>12/18/2026 13:05:09"
      + "</timestamp><recv_timestamp>12/18/2026 14:05:09</recv_timestamp>"
      + "</oracle_jms_properties><user_properties><property><name>u</name><string_value>v"
      + "</string_value></property></user_properties><text_data>hi</text_data>"
      + "</jms_text_message></message_payload></message>"), xml);
    // The bytes message sets no timestamp or expiration, and its expiration is expected as -1.
    assertTrue(xml.contains("<message><message_number>2</message_number><message_header>"
      + "<expiration>-1</expiration>"));
    assertTrue(xml.contains("</oracle_jms_properties><bytes_data>01F2</bytes_data>"
      + "</jms_bytes_message>"));
    assertTrue(xml.contains("</oracle_jms_properties><map_data><item><name>k</name><long_value>9"
      + "</long_value></item></map_data></jms_map_message>"));
    assertTrue(xml.contains("<map_data><item><name>b</name><bytes_value>0102</bytes_value></item>"
      + "<item><name>c</name><char_value>x</char_value></item><item><name>n</name><string_value/>"
      + "</item></map_data>"));
    // Cuts out the ser_object_data text, decodes its hex and reads it as a Java serialization
    // stream to get back the string.
    String hex = xml.replaceAll(".*<ser_object_data>(.*)</ser_object_data>.*", "$1");
    assertEquals("x", new ObjectInputStream(
      new ByteArrayInputStream(HexFormat.of().parseHex(hex))).readObject());
  }
}
