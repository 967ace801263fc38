package oracle.AQ.xml;

/**
 * The AQXmlPushResponse, with its push_result.
 */
public class AQxmlPushResponse extends AQxmlEnqueueResponse
{
}
