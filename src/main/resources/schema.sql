-- Tables of the Derby database that the modules connect to (jdbc:derby://SERVER:1527/DATABASE, schema APP).
-- Applied once, when the database does not exist yet, by run/start.sh (Derby's ij) and by the tests.
-- Each statement ends with ';' at the end of a line.

