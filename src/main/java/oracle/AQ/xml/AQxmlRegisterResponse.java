package oracle.AQ.xml;

/**
 * The AQXmlRegisterResponse: the status response alone.
 */
public class AQxmlRegisterResponse extends AQxmlServerResponse
{
}
