/*
 * Stand-in for the outside schema object, written for this library only: it holds the schema that
 * XSDBuilder compiled with javax.xml.validation.
 */
package oracle.xml.parser.schema;

import javax.xml.validation.Schema;

public class XMLSchema
{
  Schema schema;
  boolean path_table = false;

  XMLSchema(Schema schema)
  {
    this.schema = schema;
  }

  // turns on the (location path, component) table
  public void buildSchemaPathTable()
  {
    path_table = true;
  }
}
