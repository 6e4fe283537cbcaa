package com.android.cf.bzfs;

import android.app.Application;

import app.fans.UserListFlow;

import com.android.cf.bzfs.db.UserDatabase;

import d.a.a.d_2;

import e.a.c0;

import g.a;
import g.m.c.j;
import g.m.c.k;

/**
 * Application that holds the shared scope, database and repository, all created on first use.
 */
public final class FansApplication extends Application {
    
    /**
     * Shared scope used by the lazily built database.
     */
    public final c0 scope = d_2.a(d_2.b(null, 1));
    public final a databaseLazy;
    public final a repositoryLazy;

    public static FansApplication instance;

    public FansApplication() {
        super();
        // 延迟初始化db
        this.databaseLazy = d_2.K((new FansApplication.DatabaseInitializer()));
        // 延迟初始化Repository
        this.repositoryLazy = d_2.K((new FansApplication.RepositoryInitializer()));
    }
    
    // 对外提供单例访问
    public static final FansApplication getInstance() {
        // instance is set only in onCreate, so calls before that throw.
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
    
    private final class DatabaseInitializer extends k implements g.m.b.a {
        @Override
        public Object b() {
            UserDatabase.Companion dbHolder = UserDatabase.Companion;
            FansApplication application = FansApplication.this;
            return dbHolder.getDatabase(application, FansApplication.this.scope);
        }
        
        DatabaseInitializer() {
            super(0);
        }
    }
    
    // 定义 Repository 的延迟初始化器
    private final class RepositoryInitializer extends k implements g.m.b.a {
        RepositoryInitializer() {
            super(0);
        }

        @Override
        public Object b() {
            // The repository is built after the database, on its first access.
            return new UserListFlow(((UserDatabase)FansApplication.this.databaseLazy.getValue()).userDao());
        }
    }
}
