package oracle.AQ.xml;

/**
 * The AQXmlRollbackResponse: the status response alone.
 */
public class AQxmlRollbackResponse extends AQxmlServerResponse
{
}
