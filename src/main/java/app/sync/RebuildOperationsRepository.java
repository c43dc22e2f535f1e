package app.sync;

import app.rebuild.RebuildOperation;

import java.util.List;

// No framework imports — plain Java interface
public interface RebuildOperationsRepository {
    List<RebuildOperation> getRebuildOperationsIfCurrentUser(String currentUserHashcode, String currentUserToken);
}
