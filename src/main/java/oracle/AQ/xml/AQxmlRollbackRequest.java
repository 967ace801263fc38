package oracle.AQ.xml;

/**
 * The AQXmlRollback request.
 */
public class AQxmlRollbackRequest extends AQxmlClientRequest
{
}
