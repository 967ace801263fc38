/*
 * For each converter, checks that the schema object is an XMLSchema, and that it is shared by
 * repeated calls and by a clone made after loading. It also checks that a clone given a bad
 * location fails on load with error 435 or 439.
 */
package oracle.AQ.xml;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.nio.file.Files;
import java.nio.file.Path;

import oracle.xml.parser.schema.XMLSchema;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class AQxmlSchemaTest
{
  @Test
  void schemaObject(@TempDir Path dir) throws Exception
  {
    // A readable file holding well-formed XML that is not a schema, used below to get the second
    // failure code.
    Path plain = Files.writeString(dir.resolve("plain.xml"), "<order/>");
    for (AQxmlGenConverter conv : new AQxmlGenConverter[] {new AQxmlSoapConverter(),
                                                           new AQxmlIdapConverter()})
    {
      AQxmlGenConverter clone = conv.cloneConverter();
      Object schema = conv.getSchemaObject();
      assertTrue(schema instanceof XMLSchema);
      assertSame(schema, conv.getSchemaObject());
      assertSame(schema, conv.cloneConverter().getSchemaObject());
      clone.setSchemaLocation("no scheme");
      // A location that is not a usable URI fails with error code 435.
      assertEquals(435, assertThrows(AQxmlException.class, clone::getSchemaObject).getErrorCode());
      clone.setSchemaLocation(plain.toUri().toString());
      // A valid file URI whose content is not a schema fails with error code 439 instead.
      assertEquals(439, assertThrows(AQxmlException.class, clone::getSchemaObject).getErrorCode());
    }
  }
}
