package oracle.AQ.xml;

/**
 * The AQXmlPush request.
 */
public class AQxmlPushRequest extends AQxmlEnqueueRequest
{
}
