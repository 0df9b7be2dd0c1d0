package SyvoVex;

import static org.junit.Assert.*;

import org.junit.Test;

/**
 * FormDataRequest as a form-data field and as the multipart/form-data body of its parts.
 */
public class FormDataRequestTest {
	@Test
	public void buildsFieldsAndTheMultipartBody() throws Exception {
		FormDataRequest comment = new FormDataRequest("comment", "");
		comment.setData("Hi \"you\"\r\n");
		FormDataRequest image = new FormDataRequest("pic\"1", "");
		image.setData("\u0089PNG\r\n\u001a\n\u0000");
		assertFalse(comment.isBinary());
		assertTrue(image.isBinary());
		assertEquals("Hi \"you\"\r\n", comment.getContent());

		FormDataRequest body = new FormDataRequest("", "XyZ");
		body.addPart(comment);
		body.addPart(image);
		assertEquals("Content-Type: multipart/form-data; boundary=\"XyZ\"\r\n\r\n"
			+ "--XyZ\r\nContent-Disposition: form-data; name=\"comment\"\r\n\r\nHi \"you\"\r\n\r\n"
			+ "--XyZ\r\nContent-Disposition: form-data; name=\"pic\\\"1\"\r\n"
			+ "Content-Type: application/octet-stream\r\nContent-Transfer-Encoding: binary\r\n\r\n\u0089PNG\r\n\u001a\n\u0000\r\n"
			+ "--XyZ--\r\n", body.toString());

		// A copy has its own parts; data replaces the parts.
		FormDataRequest copy = (FormDataRequest)body.clone();
		copy.setData("plain");
		assertEquals("Content-Disposition: form-data\r\n\r\nplain", copy.toString());
		assertTrue(body.toString().startsWith("Content-Type: multipart/form-data"));
		// Without a boundary one is made, the same in the header and between the parts.
		FormDataRequest unnamed = new FormDataRequest();
		unnamed.addPart(comment);
		String text = unnamed.toString();
		String boundary = text.substring(text.indexOf("boundary=\"") + 10, text.indexOf("\"\r\n"));
		assertTrue(boundary.length() > 0);
		assertTrue(text.endsWith("\r\n--" + boundary + "--\r\n"));
	}
}
