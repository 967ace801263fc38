package oracle.AQ.xml;

import java.util.Hashtable;

/**
 * Throws the AQxmlException of an error code. The message is "AQxml-" and the code, the text of
 * the code, and the detail the caller gives, if any.
 */
class AQxmlError
{
  static Hashtable errorHashtable;

  static
  {
   initErrorHashtable();
  }

  static void throwAQEx(int code) throws AQxmlException
  {
   throwAQEx(code, (String)null);
  }

  static void throwAQEx(int code, String detail) throws AQxmlException
  {
   throw newAQEx(code, detail);
  }

  // the exception becomes the cause of the AQxmlException
  static void throwAQEx(int code, Exception ex) throws AQxmlException
  {
   AQxmlException aq_ex = newAQEx(code, ex.getMessage());
   aq_ex.initCause(ex);
   throw aq_ex;
  }

  static AQxmlException newAQEx(int code, String detail)
  {
   String msg = "AQxml-" + code + ": " + errorHashtable.get(new Integer(code));
   if(detail != null)
   msg = msg + ": " + detail;
   AQxmlDebug.trace(3,"AQxmlError.throwAQEx",msg);
   return new AQxmlException(code, msg);
  }

  private static void initErrorHashtable()
  {
   errorHashtable = new Hashtable();
   errorHashtable.put(new Integer(401), "internal error or invalid argument");
   errorHashtable.put(new Integer(403), "I/O error");
   errorHashtable.put(new Integer(404), "XML parse error");
   errorHashtable.put(new Integer(405), "SAX error");
   errorHashtable.put(new Integer(422), "invalid element");
   errorHashtable.put(new Integer(423), "invalid map item type");
   errorHashtable.put(new Integer(435), "malformed URL");
   errorHashtable.put(new Integer(439), "error building the schema");
   errorHashtable.put(new Integer(441), "missing mandatory value");
  }
}
