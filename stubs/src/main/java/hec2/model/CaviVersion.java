// Stand-in for the host application's CaviVersion: the version of a watershed to import.
package hec2.model;

public class CaviVersion
{
}
