// Stand-in for the host application's Condition: a watershed condition (only passed along here).
package hec.watershed.model;

public class Condition
{
}
