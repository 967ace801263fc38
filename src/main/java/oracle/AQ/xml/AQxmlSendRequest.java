package oracle.AQ.xml;

/**
 * The AQXmlSend request.
 */
public class AQxmlSendRequest extends AQxmlEnqueueRequest
{
}
