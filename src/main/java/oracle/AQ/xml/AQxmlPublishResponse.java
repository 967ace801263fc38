package oracle.AQ.xml;

/**
 * The AQXmlPublishResponse, with its publish_result.
 */
public class AQxmlPublishResponse extends AQxmlEnqueueResponse
{
}
