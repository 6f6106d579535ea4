// Stand-in for the phone store's SDK (not served by any registry): the role that the game reports.
package com.vivo.unionsdk.open;

public class VivoRoleInfo {
    public final String roleId, roleLevel, roleName, partyName, serviceAreaName;

    public VivoRoleInfo(String roleId, String roleLevel, String roleName, String partyName, String serviceAreaName) {
        this.roleId = roleId;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.partyName = partyName;
        this.serviceAreaName = serviceAreaName;
    }
}
