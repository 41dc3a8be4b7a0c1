package com.solvozo.environment.jnlp.client;

import com.solvozo.base.client.IFileService;

/**
 * The file service of JNLP clients.
 */
public class JnlpFileService implements IFileService {
}
