package oracle.AQ.xml;

/**
 * The AQXmlPublish request.
 */
public class AQxmlPublishRequest extends AQxmlEnqueueRequest
{
}
