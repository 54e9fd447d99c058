package unnamed

/** Permission state held for the auth repository (ServiceProvider case 37). */
class PermissionStore
