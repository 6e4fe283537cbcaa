/*
 * Holds a process-wide application instance, a lazily built database and a repository over that
 * database's user DAO. The constructor only wires the two lazies. The database opens on first
 * access with the application's supervisor scope, and the repository initializer reads the
 * database lazy, so getRepository forces the database first. instance is assigned in onCreate, so
 * getInstance works only after the framework has created the application.
 */
package com.android.cf.bzfs;

import android.app.Application;

import app.fans.UserListFlow;

import com.android.cf.bzfs.db.UserDatabase;

import kotlinx.coroutines.CoroutineScope;
import kotlinx.coroutines.CoroutineScopeKt;
import kotlinx.coroutines.SupervisorKt;

import g.m.c.j;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class FansApplication extends Application {
    
    /**
     * The database receives this shared SupervisorJob scope, and under a supervisor one failed
     * child job does not cancel its siblings.
     */
    public final CoroutineScope scope = CoroutineScopeKt.CoroutineScope(SupervisorKt.SupervisorJob(null));
    public final Lazy databaseLazy;
    public final Lazy repositoryLazy;

    public static FansApplication instance;

    public FansApplication() {
        super();
        // 延迟初始化db
        this.databaseLazy = LazyKt.lazy(new FansApplication.DatabaseInitializer());
        // 延迟初始化Repository
        this.repositoryLazy = LazyKt.lazy(new FansApplication.RepositoryInitializer());
    }
    
    // 对外提供单例访问
    public static final FansApplication getInstance() {
        // Before onCreate runs, instance is null: j.j is called and then null is thrown, which
        // raises a NullPointerException.
        if (instance == null) {
            j.j("INSTANCE");
            throw null;
        }
        
        return instance;
    }

    public final UserListFlow getRepository() {
        return (UserListFlow) this.repositoryLazy.getValue();
    }

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
    }
    
    private final class DatabaseInitializer extends Lambda implements Function0 {
        @Override
        public Object invoke() {
            UserDatabase.Companion dbHolder = UserDatabase.Companion;
            FansApplication application = FansApplication.this;
            return dbHolder.getDatabase(application, FansApplication.this.scope);
        }
        
        DatabaseInitializer() {
            super(0);
        }
    }
    
    // 定义 Repository 的延迟初始化器
    private final class RepositoryInitializer extends Lambda implements Function0 {
        RepositoryInitializer() {
            super(0);
        }

        @Override
        public Object invoke() {
            return new UserListFlow(((UserDatabase)FansApplication.this.databaseLazy.getValue()).userDao());
        }
    }
}
