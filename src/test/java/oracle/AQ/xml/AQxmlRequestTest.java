/*
 * Fixes the text each converter writes for every request kind. requests builds eight requests, and
 * REQUESTS holds the expected body element for each, index for index. The first test writes them
 * one by one, all in one body, and in an envelope. consumerOptionRules checks which consumer
 * options are written, in what order, and which names the mode numbers get; the last test expects
 * an empty notify url to be refused. AQxmlConverterTest reuses requests, header and receive.
 */
package oracle.AQ.xml;

import static oracle.AQ.xml.AQxmlTestUtil.ACCESS;
import static oracle.AQ.xml.AQxmlTestUtil.body;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import oracle.xml.parser.v2.XMLDocument;

import org.junit.jupiter.api.Test;

class AQxmlRequestTest
{
  /**
   * What a default header writes: every numeric field as 0, with the string and agent fields left
   * out.
   */
  static final String HEADER = "<message_header><delay>0</delay><expiration>0</expiration>"
    + "<priority>0</priority><delivery_count>0</delivery_count><message_state>0</message_state>"
    + "</message_header>";

  /**
   * Index for index, the body element written for requests(). ACCESS is spliced into each opening
   * tag, and each request with auto_commit set ends with an empty AQXmlCommit.
   */
  static final String[] REQUESTS = {
    "<AQXmlSend" + ACCESS + "><producer_options><destination>AQ.Q1</destination>"
      + "</producer_options><message_set><message_count>2</message_count>"
      + "<message><message_number>1</message_number>" + HEADER
      + "<message_payload><raw>01AB</raw></message_payload></message>"
      + "<message><message_number>2</message_number>" + HEADER
      + "<message_payload><raw/></message_payload></message></message_set><AQXmlCommit/></AQXmlSend>",
    "<AQXmlPublish" + ACCESS + "><producer_options><destination>AQ.T1</destination>"
      + "<visibility>IMMEDIATE</visibility><transformation>AQ.XF</transformation>"
      + "</producer_options><message_set><message_count>0</message_count></message_set></AQXmlPublish>",
    "<AQXmlReceive" + ACCESS + "><consumer_options><destination>AQ.Q1</destination>"
      + "<batch_size>1</batch_size></consumer_options><AQXmlCommit/></AQXmlReceive>",
    "<AQXmlRegister" + ACCESS + "><register_options><destination>AQ.T1</destination>"
      + "<consumer_name>SUB</consumer_name><notify_url>mailto:a@b.c</notify_url>"
      + "</register_options><AQXmlCommit/></AQXmlRegister>",
    "<AQXmlCommit" + ACCESS + "/>",
    "<AQXmlRollback" + ACCESS + "/>",
    "<AQXmlSequenceNumber" + ACCESS + "><destination>AQ.Q1</destination><database_link>DBL"
      + "</database_link><source_qid>42</source_qid><AQXmlCommit/></AQXmlSequenceNumber>",
    "<AQXmlQueueTypeInfo" + ACCESS + "><destination>AQ.Q1</destination><AQXmlCommit/>"
      + "</AQXmlQueueTypeInfo>",
  };

  /**
   * A new default header on each call, so no two messages share one.
   */
  static AQxmlMessageHeader header()
  {
    return new AQxmlMessageHeader();
  }

  static AQxmlDocument[] requests()
  {
    AQxmlSendRequest send = new AQxmlSendRequest();
    send.prod_opt = new AQxmlProducerOption();
    send.prod_opt.destination = "AQ.Q1";
    AQxmlRawMessage raw = new AQxmlRawMessage();
    raw.header = header();
    raw.bytes = new byte[] {1, (byte)0xAB};
    send.xml_msg_set.add(raw);
    // This second raw message has no bytes, and REQUESTS expects an empty raw element for it.
    raw = new AQxmlRawMessage();
    raw.header = header();
    send.xml_msg_set.add(raw);
    send.auto_commit = true;
    // The publish request never sets auto_commit and holds no message, so its expected text has
    // message_count 0 and no AQXmlCommit.
    AQxmlPublishRequest publish = new AQxmlPublishRequest();
    publish.prod_opt = new AQxmlProducerOption();
    publish.prod_opt.destination = "AQ.T1";
    publish.prod_opt.visibility = 1;
    publish.prod_opt.transformation = "AQ.XF";
    AQxmlReceiveRequest receive = receive(new AQxmlConsumerOption());
    receive.auto_commit = true;
    AQxmlRegisterRequest register = new AQxmlRegisterRequest();
    register.register_opt = new AQxmlRegisterOption();
    register.register_opt.destination = "AQ.T1";
    register.register_opt.consumer_name = "SUB";
    register.register_opt.url = "mailto:a@b.c";
    register.auto_commit = true;
    AQxmlSequenceNumRequest seq = new AQxmlSequenceNumRequest();
    seq.destination = "AQ.Q1";
    seq.database_link = "DBL";
    seq.qid = 42;
    seq.auto_commit = true;
    AQxmlTypeInfoRequest type = new AQxmlTypeInfoRequest();
    type.queue = "AQ.Q1";
    type.auto_commit = true;
    return new AQxmlDocument[] {send, publish, receive, register, new AQxmlCommitRequest(),
                                new AQxmlRollbackRequest(), seq, type};
  }

  /**
   * Sets destination and batch_size on the given options, changing them in place, and wraps them
   * in a receive request.
   */
  static AQxmlReceiveRequest receive(AQxmlConsumerOption opt)
  {
    AQxmlReceiveRequest receive = new AQxmlReceiveRequest();
    opt.destination = "AQ.Q1";
    opt.batch_size = 1;
    receive.consumer_opt = opt;
    return receive;
  }

  @Test
  void requestsInBothEnvelopesByBothForms() throws Exception
  {
    for (AQxmlGenConverter conv : new AQxmlGenConverter[] {new AQxmlSoapConverter(),
                                                           new AQxmlIdapConverter()})
    {
      AQxmlDocument[] docs = requests();
      XMLDocument doc = new XMLDocument();
      // Writing is expected to stop at the null entry: the envelope holds the commit request
      // alone, not the rollback after it.
      conv.generateDOMDocument(doc, new AQxmlDocument[] {docs[4], null, docs[5]});
      // The root is Envelope with a single Body, and its default namespace is the converter's own.
      assertEquals("<Envelope xmlns=\"" + conv.getNamespace() + "\"><Body>" + REQUESTS[4]
                   + "</Body></Envelope>", AQxmlTestUtil.text(doc.getDocumentElement()));
      assertEquals(conv.getNamespace(), doc.getDocumentElement().getNamespaceURI());
      // All eight in one body give the concatenation of the single texts.
      assertEquals(String.join("", REQUESTS), body(conv, docs));
      for (int i = 0; i < docs.length; i++)
        assertEquals(REQUESTS[i], body(conv, docs[i]));
    }
  }

  @Test
  void consumerOptionRules() throws Exception
  {
    // all sets message_id, condition and correlation, but only message_id is written as the
    // selector. cond shows that condition takes precedence over correlation, and corr shows that
    // correlation is written when it is alone.
    AQxmlConsumerOption all = new AQxmlConsumerOption();
    all.consumer_name = "SUB";
    all.wait_time = 10;
    all.message_id = new byte[] {0x0F, 0x10};
    all.condition = "priority > 1";
    all.correlation = "C1";
    // Mode numbers map to names: dequeue_mode 1, 2, 4 and 5 become BROWSE, LOCKED, REMOVE_NODATA
    // and GET_SIGNATURE, and navigation_mode 1 and 2 become FIRST_MESSAGE and NEXT_TRANSACTION.
    // Visibility 1 becomes IMMEDIATE.
    all.visibility = 1;
    all.dequeue_mode = 1;
    all.navigation_mode = 1;
    all.transformation = "AQ.XF";
    AQxmlConsumerOption cond = new AQxmlConsumerOption();
    // The > in the condition is expected escaped as &gt; in the written text.
    cond.condition = "priority > 1";
    cond.correlation = "C1";
    cond.dequeue_mode = 2;
    cond.navigation_mode = 2;
    AQxmlConsumerOption corr = new AQxmlConsumerOption();
    corr.correlation = "C1";
    corr.dequeue_mode = 4;
    AQxmlConsumerOption sig = new AQxmlConsumerOption();
    sig.dequeue_mode = 5;
    String text = body(new AQxmlSoapConverter(), receive(all), receive(cond), receive(corr),
                       receive(sig));
    // Every expected request starts with this. The options then follow as consumer_name,
    // wait_time, selector, batch_size, visibility, dequeue_mode, navigation_mode, transformation,
    // each left out when not set.
    String open = "<AQXmlReceive" + ACCESS + "><consumer_options><destination>AQ.Q1</destination>";
    assertEquals(open + "<consumer_name>SUB</consumer_name><wait_time>10</wait_time>"
      + "<selector><message_id>0F10</message_id></selector><batch_size>1</batch_size>"
      + "<visibility>IMMEDIATE</visibility><dequeue_mode>BROWSE</dequeue_mode>"
      + "<navigation_mode>FIRST_MESSAGE</navigation_mode><transformation>AQ.XF</transformation>"
      + "</consumer_options></AQXmlReceive>"
      + open + "<selector><condition>priority &gt; 1</condition></selector><batch_size>1</batch_size>"
      + "<dequeue_mode>LOCKED</dequeue_mode><navigation_mode>NEXT_TRANSACTION</navigation_mode>"
      + "</consumer_options></AQXmlReceive>"
      + open + "<selector><correlation>C1</correlation></selector><batch_size>1</batch_size>"
      + "<dequeue_mode>REMOVE_NODATA</dequeue_mode></consumer_options></AQXmlReceive>"
      + open + "<batch_size>1</batch_size><dequeue_mode>GET_SIGNATURE</dequeue_mode>"
      + "</consumer_options></AQXmlReceive>", text);
  }

  @Test
  void pushAndEmptyUrlAreRefused() throws Exception
  {
    AQxmlPushRequest push = new AQxmlPushRequest();
    AQxmlException ex = assertThrows(AQxmlException.class,
                                     () -> body(new AQxmlIdapConverter(), push));
    assertEquals(401, ex.getErrorCode());
    assertTrue(ex.getMessage().endsWith("not implemented yet..."));
    AQxmlRegisterRequest register = (AQxmlRegisterRequest)requests()[3];
    // An empty url is refused with 441 when the SOAP converter writes the register request.
    register.register_opt.url = "";
    ex = assertThrows(AQxmlException.class, () -> body(new AQxmlSoapConverter(), register));
    assertEquals(441, ex.getErrorCode());
  }
}
