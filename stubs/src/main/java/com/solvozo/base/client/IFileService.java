// Stand-in for the framework's client engine: the client's file service. The project calls none
// of its members.
package com.solvozo.base.client;

public interface IFileService {
}
