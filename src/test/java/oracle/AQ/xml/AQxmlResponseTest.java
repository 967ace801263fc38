/*
 * Checks the XML that AQxmlIdapConverter writes for each kind of server response, and the XML that
 * both converters write for a fault, by comparing the serialized children of the envelope's Body
 * with expected text. Two helpers build a status record and fill an enqueue-style response with a
 * fixed destination and two message ids. The first test passes nine responses through the array
 * form of body in one call, so their texts must follow in argument order. The second test writes
 * one fault with the single form and with the array form.
 */
package oracle.AQ.xml;

import static oracle.AQ.xml.AQxmlTestUtil.ACCESS;
import static oracle.AQ.xml.AQxmlTestUtil.body;
import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class AQxmlResponseTest
{
  /**
   * Expected status block for status(0, 0, null): the status code alone, with no error_code or
   * error_message element.
   */
  static final String OK = "<status_response><status_code>0</status_code></status_response>";

  /**
   * Sets the three fields directly. The expected texts show that an error_code of 0 and a null
   * error_message are left out, while push's (2, 5, null) still writes error_code 5.
   */
  static AQxmlStatusResponse status(int status_code, int error_code, String error_message)
  {
    AQxmlStatusResponse status = new AQxmlStatusResponse();
    status.status_code = status_code;
    status.error_code = error_code;
    status.error_message = error_message;
    return status;
  }

  /**
   * Shared by send, publish and push. The ids are added to the response's own msg_idVector, so
   * they are expected as one message_id each, in insertion order, after the destination.
   */
  static AQxmlEnqueueResponse enqueue(AQxmlEnqueueResponse response, AQxmlStatusResponse status)
  {
    response.status_response = status;
    response.destination = "AQ.Q1";
    response.msg_idVector.add("M1");
    response.msg_idVector.add("M2");
    return response;
  }

  @Test
  void responsesWithTheirStatus() throws Exception
  {
    AQxmlReceiveResponse receive = new AQxmlReceiveResponse();
    receive.status_response = status(0, 0, null);
    receive.destination = "AQ.Q1";
    AQxmlRawMessage raw = new AQxmlRawMessage();
    raw.header = AQxmlRequestTest.header();
    // The single byte 0xFF is expected as the text FF inside raw, so the payload is written as
    // upper-case hex.
    raw.bytes = new byte[] {(byte)0xFF};
    // One message gives message_count 1 and message_number 1 in the expected text.
    receive.msgVector.add(raw);
    AQxmlServerResponse[] plain = {new AQxmlRegisterResponse(), new AQxmlCommitResponse(),
                                   new AQxmlRollbackResponse()};
    // Register, commit and rollback carry only a status, so each is expected as the OK block alone
    // inside its root element.
    for (int i = 0; i < plain.length; i++)
      plain[i].status_response = status(0, 0, null);
    AQxmlSequenceNumResponse seq = new AQxmlSequenceNumResponse();
    seq.status_response = status(0, 0, null);
    seq.source_qid = "42";
    seq.database_link = "DBL";
    seq.sequence_number = "7";
    AQxmlTypeInfoResponse type = new AQxmlTypeInfoResponse();
    type.status_response = status(0, 0, null);
    type.destination = "AQ.Q1";
    type.return_code = "0";
    type.version = "1";
    // These fields come out as returncode, version, typedescriptor and typeid inside
    // queue_type_result. The root is AQXmlQueueTypeResponse, not a name taken from the class.
    type.type_descriptor = "TD";
    type.type_id = "11";
    String ids = "<destination>AQ.Q1</destination><message_id>M1</message_id>"
                 + "<message_id>M2</message_id>";
    // Every root element carries the access namespace as its default xmlns, and every root name is
    // spelled AQXml with a capital X.
    assertEquals("<AQXmlSendResponse" + ACCESS + ">" + OK + "<send_result>" + ids
      + "</send_result></AQXmlSendResponse><AQXmlPublishResponse" + ACCESS + "><status_response>"
      + "<status_code>1</status_code><error_code>25228</error_code><error_message>timeout"
      + "</error_message></status_response><publish_result>" + ids
      + "</publish_result></AQXmlPublishResponse><AQXmlPushResponse" + ACCESS
      + "><status_response><status_code>2</status_code><error_code>5</error_code>"
      + "</status_response><push_result>" + ids + "</push_result></AQXmlPushResponse>"
      + "<AQXmlReceiveResponse" + ACCESS + ">" + OK + "<receive_result><destination>AQ.Q1"
      + "</destination><message_set><message_count>1</message_count><message><message_number>1"
      + "</message_number>" + AQxmlRequestTest.HEADER + "<message_payload><raw>FF</raw>"
      + "</message_payload></message></message_set></receive_result></AQXmlReceiveResponse>"
      + "<AQXmlRegisterResponse" + ACCESS + ">" + OK + "</AQXmlRegisterResponse>"
      + "<AQXmlCommitResponse" + ACCESS + ">" + OK + "</AQXmlCommitResponse>"
      + "<AQXmlRollbackResponse" + ACCESS + ">" + OK + "</AQXmlRollbackResponse>"
      + "<AQXmlSequenceNumberResponse" + ACCESS + ">" + OK + "<sequence_num_result><source_qid>"
      + "42</source_qid><database_link>DBL</database_link><sequence_number>7</sequence_number>"
      + "</sequence_num_result></AQXmlSequenceNumberResponse>"
      + "<AQXmlQueueTypeResponse" + ACCESS + ">" + OK + "<queue_type_result><destination>AQ.Q1"
      + "</destination><returncode>0</returncode><version>1</version><typedescriptor>TD"
      + "</typedescriptor><typeid>11</typeid></queue_type_result></AQXmlQueueTypeResponse>",
      body(new AQxmlIdapConverter(),
           enqueue(new AQxmlSendResponse(), status(0, 0, null)),
           enqueue(new AQxmlPublishResponse(), status(1, 25228, "timeout")),
           enqueue(new AQxmlPushResponse(), status(2, 5, null)),
           receive, plain[0], plain[1], plain[2], seq, type));
  }

  @Test
  void faultInBothEnvelopes() throws Exception
  {
    AQxmlFault fault = new AQxmlFault();
    fault.fault_code = 401;
    fault.fault_string = "Invalid request";
    fault.status_response = status(1, 401, "bad");
    // Both converters must give the same Fault layout; only the xmlns, taken from getNamespace,
    // differs.
    for (AQxmlGenConverter conv : new AQxmlGenConverter[] {new AQxmlSoapConverter(),
                                                           new AQxmlIdapConverter()})
    {
      // fault_code 401 becomes faultcode, and the status block goes under detail rather than
      // directly under Fault.
      String text = "<Fault xmlns=\"" + conv.getNamespace() + "\"><faultcode>401</faultcode>"
        + "<faultstring>Invalid request</faultstring><detail><status_response><status_code>1"
        + "</status_code><error_code>401</error_code><error_message>bad</error_message>"
        + "</status_response></detail></Fault>";
      // With one document, Java picks the single-form body over the varargs one, because
      // fixed-arity overloads are tried first.
      assertEquals(text, body(conv, fault));
      // The array form with the same fault twice must give its text twice, with nothing written
      // between them.
      assertEquals(text + text, body(conv, fault, fault));
    }
  }
}
