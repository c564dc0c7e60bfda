-- The OpenVPN server's accounts (default data source).
CREATE TABLE IF NOT EXISTS USER (
    user_id VARCHAR(50) PRIMARY KEY,
    user_pass VARCHAR(100),
    user_mail VARCHAR(100),
    user_phone VARCHAR(20),
    user_online INT NOT NULL DEFAULT 0,
    user_enable INT NOT NULL DEFAULT 1,
    user_start_date TIMESTAMP,
    user_end_date TIMESTAMP
);
