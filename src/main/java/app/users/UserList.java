/*
 * Ordered list of user records, filled by UserListParser and written by UserListWriter.
 */
package app.users;

import java.util.ArrayList;

public class UserList extends ArrayList<UserRecord>
{
}
