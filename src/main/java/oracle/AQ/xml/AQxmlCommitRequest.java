package oracle.AQ.xml;

/**
 * The AQXmlCommit request.
 */
public class AQxmlCommitRequest extends AQxmlClientRequest
{
}
