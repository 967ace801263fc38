package oracle.AQ.xml;

/**
 * An AQ document: a client request, a server response or a fault. The converters write it into
 * an envelope, and read it from one.
 */
public abstract class AQxmlDocument
{
}
