package oracle.AQ.xml;

/**
 * The resolver of the IDAP converter. It resolves references inside the bundled aqxml.xsd the
 * same way as the SOAP converter's.
 */
class AQxmlIdapResolver extends AQxmlSoapResolver
{
}
