package oracle.AQ.xml;

/**
 * The AQXmlRegister request: its register options.
 */
public class AQxmlRegisterRequest extends AQxmlClientRequest
{
  AQxmlRegisterOption register_opt;

  public AQxmlRegisterOption getRegisterOption()
  {
    return register_opt;
  }
}
