// Stand-in for the host application's ImportException: a failed import.
package hec.lang;

public class ImportException extends Exception
{
}
