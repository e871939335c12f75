/*
 * Each `addMessage` call appends its text as a new line after the constructor's message.
 */
package hec2.plugin.lang;

import static org.junit.jupiter.api.Assertions.assertEquals;

import org.junit.jupiter.api.Test;

class ModelLinkingExceptionTest
{
	@Test
	void addMessageKeepsEveryLine()
	{
		ModelLinkingException e = new ModelLinkingException("Linking failed");
		e.addMessage("no alternative A");
		e.addMessage("no alternative B");
		assertEquals("Linking failed\nno alternative A\nno alternative B", e.getMessage());
	}
}
