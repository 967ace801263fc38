package oracle.AQ.xml;

/**
 * The AQXmlSendResponse, with its send_result.
 */
public class AQxmlSendResponse extends AQxmlEnqueueResponse
{
}
