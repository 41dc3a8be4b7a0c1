// Stand-in for the framework's client engine: the file service of a client with all permissions.
// The project calls none of its members.
package com.solvozo.base.trusted;

import com.solvozo.base.client.IFileService;

public class AllPermissionsFileService implements IFileService {
}
