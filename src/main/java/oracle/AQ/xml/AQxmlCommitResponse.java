package oracle.AQ.xml;

/**
 * The AQXmlCommitResponse: the status response alone.
 */
public class AQxmlCommitResponse extends AQxmlServerResponse
{
}
