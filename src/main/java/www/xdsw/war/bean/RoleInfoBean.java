/*
 * Holds a role as seven immutable strings set once in the constructor, so numeric values such as
 * level and balance are carried as text.
 */
package www.xdsw.war.bean;

public class RoleInfoBean {
    public final String balance, vip, level, party, roleId, roleName, serverName;

    public RoleInfoBean(String balance, String vip, String level, String party, String roleId, String roleName, String serverName) {
        this.balance = balance;
        this.vip = vip;
        this.level = level;
        this.party = party;
        this.roleId = roleId;
        this.roleName = roleName;
        this.serverName = serverName;
    }
}
