// Stand-in for afinal's FinalDb: the code only declares fields of this type and hands them on,
// calling no member of it, so it holds nothing.
package net.tsz.afinal.db;

public class FinalDb {
}
